// Stand-in for the Baidu Trace SDK's EntityListResponse (the SDK has no Maven coordinate and needs native libraries):
// status 0 is success; then the entities that matched.
package com.baidu.trace.api.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityListResponse {
    public int status;
    private final String message;
    private final int total;
    private final List<EntityInfo> entities;

    public EntityListResponse(int status, String message, int total, List<EntityInfo> entities) {
        this.status = status;
        this.message = message;
        this.total = total;
        this.entities = entities != null ? entities : new ArrayList<EntityInfo>();
    }

    public List<EntityInfo> getEntities() {
        return entities;
    }

    @Override
    public String toString() {
        return "EntityListResponse [status=" + status + ", message=" + message + ", total=" + total
                + ", size=" + entities.size() + ", entities=" + entities + "]";
    }
}
