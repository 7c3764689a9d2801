/*
 * Wheel adapter over exactly four numbers fixed at construction, shown as decimal strings; an
 * index outside 0 to 3 throws.
 */
package cn.com.zallazo.nguser.ui.widget;

/**
 * 分钟数
 * 
 */
public class MinuteAdapter implements WheelAdapter {
	
	private int[] items = new int[4];
	
	public MinuteAdapter(int a, int b, int c,int d) {
		items[0] = a;
		items[1] = b;
		items[2] = c;
		items[3] = d;
	}
	
	@Override
	public String getItem(int index) {
		return items[index] + "";
	}
	
	@Override
	public int getItemsCount() {
		return 4;
	}
	
	@Override
	public int getMaximumLength() {
		// Finds the longest decimal text, e.g. 0, 15, 30, 45 gives 2.
		int max = 0;
		for (int item : items) {
			max = Math.max(max, String.valueOf(item).length());
		}
		return max;
	}
}
