// Local replacement of the app's backend, WebSocket push server and trace store: the trace store the Baidu trace stand-in talks to.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Points per service and entity: add_point, entity_list (latest point of active entities) and history. */
class Trace {

    /** "serviceId/entityName" → points {latitude, longitude, loc_time}, ascending by loc_time. */
    private final Map<String, List<double[]>> points = new HashMap<>();

    synchronized JSONObject call(String action, JSONObject p) {
        String service = p.getString("service_id");
        switch (action) {
            case "add_point": {
                String entity = p.getString("entity_name");
                // Only the entity name, latitude and longitude are checked here; a missing
                // loc_time is stored as 0 and no access key is checked, whereas the public trace
                // service's add_point requires both.
                if (entity == null || entity.isEmpty() || p.getString("latitude") == null || p.getString("longitude") == null) {
                    return status(2, "参数错误");
                }
                List<double[]> list = points.computeIfAbsent(service + "/" + entity, k -> new ArrayList<>());
                list.add(new double[]{p.getDoubleValue("latitude"), p.getDoubleValue("longitude"), p.getLongValue("loc_time")});
                list.sort(Comparator.comparingDouble(a -> a[2]));
                return status(0, "成功");
            }
            case "entity_list": {
                String names = p.getString("entity_names");
                List<String> wanted = new ArrayList<>();
                if (names == null || names.isEmpty()) {
                    for (String key : points.keySet()) {
                        if (key.startsWith(service + "/")) {
                            wanted.add(key.substring(service.length() + 1));
                        }
                    }
                } else {
                    for (String n : names.split(",")) {
                        wanted.add(n.trim());
                    }
                }
                long active = p.getLongValue("active_time");
                JSONArray entities = new JSONArray();
                for (String name : wanted) {
                    List<double[]> list = points.get(service + "/" + name);
                    if (list == null || list.isEmpty() || list.get(list.size() - 1)[2] < active) {
                        continue;
                    }
                    JSONObject e = new JSONObject(true);
                    e.put("entity_name", name);
                    e.put("latest_location", point(list.get(list.size() - 1)));
                    entities.add(e);
                }
                if (entities.isEmpty()) {
                    return status(3003, "没有找到符合条件的entity");
                }
                List<Object> page = page(entities, p);
                return status(0, "成功").fluentPut("total", entities.size()).fluentPut("size", page.size())
                        .fluentPut("entities", page);
            }
            case "history": {
                long from = p.getLongValue("start_time"), to = p.getLongValue("end_time");
                JSONArray found = new JSONArray();
                for (double[] pt : points.getOrDefault(service + "/" + p.getString("entity_name"), new ArrayList<>())) {
                    if (pt[2] >= from && pt[2] <= to) {
                        found.add(point(pt));
                    }
                }
                List<Object> page = page(found, p);
                return status(0, "成功").fluentPut("total", found.size()).fluentPut("size", page.size())
                        .fluentPut("points", page);
            }
            default:
                return status(1, "未知请求");
        }
    }

    private static JSONObject status(int status, String message) {
        return new JSONObject(true).fluentPut("status", status).fluentPut("message", message);
    }

    private static JSONObject point(double[] pt) {
        return new JSONObject(true).fluentPut("latitude", pt[0]).fluentPut("longitude", pt[1]).fluentPut("loc_time", (long) pt[2]);
    }

    private static List<Object> page(JSONArray all, JSONObject p) {
        int index = Math.max(1, p.getIntValue("page_index"));
        int size = p.getIntValue("page_size") > 0 ? p.getIntValue("page_size") : 100;
        int from = Math.min((index - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
