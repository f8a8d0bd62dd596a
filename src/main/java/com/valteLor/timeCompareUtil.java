package com.valteLor;

import com.satsna.utils.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class timeCompareUtil {
    public static int timeCompare(String dateTime,String today) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d1;
        Date d2;
        int i=0;
        try {
            d1 = format.parse(dateTime);
            if ("".equals(today)){
                d2 = format.parse(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
            }else {
                d2 = format.parse(today);
            }
            //毫秒ms
            if (d2.getTime() < d1.getTime()){
                i=1;
            } else if (d2.getTime() == d1.getTime()){
                i=2;
            }else if (d2.getTime() > d1.getTime()){
                i=3;
            }
        } catch (Exception e) {
        }
        return i;

    }
}
