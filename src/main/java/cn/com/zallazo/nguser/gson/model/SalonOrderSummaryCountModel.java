/*
 * Holds a count response: an int status code plus a Num payload with two plain int counters,
 * running and notEvaluated, each with a getter and setter.
 */
package cn.com.zallazo.nguser.gson.model;

public class SalonOrderSummaryCountModel
{
    private int code;

    private Num data;

    public void setData(Num data)
    {
        this.data = data;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public Num getData()
    {
        return data;
    }

    public int getCode()
    {
        return code;
    }

    /**
     * Both counters read 0 when unset, so a missing value looks the same as a real count of zero.
     */
    public static class Num
    {
        private int running;

        private int notEvaluated;

        public void setRunning(int running)
        {
            this.running = running;
        }

        public void setNotEvaluated(int notEvaluated)
        {
            this.notEvaluated = notEvaluated;
        }

        public int getRunning()
        {
            return running;
        }

        public int getNotEvaluated()
        {
            return notEvaluated;
        }
    }
}
