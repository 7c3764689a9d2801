package cn.com.zallazo.nguser.utils;

import cn.com.zallazo.nguser.app.App;

import java.util.ArrayList;
import java.util.Map;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.utils.imageloader.ImageBase;

/**
 * Turns the emoticon table into the entries of the emoticon panel.
 */
public class ParseDataUtils {

    /** One entry per token: its drawable as icon, the token as the text it inserts. */
    public static ArrayList<EmoticonEntity> ParseQqData(Map<String, Integer> data) {
        ArrayList<EmoticonEntity> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : data.entrySet()) {
            String name = App.applicationContext.getResources().getResourceEntryName(e.getValue());
            list.add(new EmoticonEntity(ImageBase.Scheme.DRAWABLE.toUri(name), e.getKey()));
        }
        return list;
    }
}
