/*
 * Fastjson TypeReference that carries List<Map<String, Object>> as the target type for the
 * evaluation list; its callback field is only assigned.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class WorkDetailsActivity$22$1$1 extends TypeReference<List<Map<String, Object>>> {
    final WorkDetailsActivity$22$1 callback;

    WorkDetailsActivity$22$1$1(WorkDetailsActivity$22$1 workDetailsActivity$22$1) {
        this.callback = workDetailsActivity$22$1;
    }
}
