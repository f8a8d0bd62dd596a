/*
 * Converts between photo lists and one comma-joined string of server paths, in both directions.
 */
package com.utils;

import com.bramerel.GridPhotoAdapter;
import com.bramerel.GridPhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表字符串：服务器相对路径以英文逗号分隔
 */
public class ProjectUtil {

    /**
     * 已上传图片的服务器路径，以","连接；没有时返回""
     */
    public static String getImgListStrFromAdapter(GridPhotoAdapter adapter) {
        StringBuilder sb = new StringBuilder();
        for (GridPhotoInfo info : adapter.getValidList()) {
            String path = info.getNetImgPath();
            // Photos with no uploaded path are skipped, and commas go only between kept paths:
            // "a", "", "b" gives "a,b".
            if (path == null || path.isEmpty())
                continue;
            if (sb.length() > 0)
                sb.append(",");
            sb.append(path);
        }
        return sb.toString();
    }

    /**
     * 按","拆分图片列表字符串；null或""返回空列表
     */
    public static List<String> getImageListFromString(String str) {
        List<String> list = new ArrayList<>();
        if (str == null)
            return list;
        // Pieces are trimmed and blanks dropped: " a, ,b" gives [a, b], and "" gives an empty
        // list.
        for (String s : str.split(",")) {
            s = s.trim();
            if (!s.isEmpty())
                list.add(s);
        }
        return list;
    }
}
