// Stand-in for the AMap SDK (com.amap.api.services.help.InputtipsQuery), which no registry serves.
package com.amap.api.services.help;

public class InputtipsQuery {
    public InputtipsQuery(String keyword, String city) {
    }

    public void setCityLimit(boolean cityLimit) {
    }
}
