/*
 * An InputFilter that caps a text field at length characters, shows a hint toast whenever input is
 * cut, and never keeps half of a surrogate pair.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;

public class NickNameFilter implements InputFilter {
	private int length;
    private Context context;
	
    NickNameFilter(int length, Context context){

    	this.length = length;
    	this.context=context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    	// keep is the room left once the replaced range is removed. Example: length 10, dest
    	// length 8 and nothing replaced give keep 2, so pasting 5 characters keeps the first 2.
    	// Returning null accepts the source unchanged.
    	int keep = length - ( dest.length() - (dend - dstart));

    	if( keep < end - start){
    		Toast.makeText(context, context.getString(R.string.my_info_name_hint), Toast.LENGTH_SHORT).show();
    	}
    	
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
        	return null;
        } else {
        	int newEnd = start + keep;
        	// avoid cutting a surrogate pair in half
        	if (Character.isHighSurrogate(source.charAt(newEnd - 1))) {
	        	if (--newEnd == start) {
	        		return "";
	        	}
        	}
            return source.subSequence(start, newEnd);
        }		

    }


}
