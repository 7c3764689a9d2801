/*
 * Fastjson TypeReference that keeps List<Map<String, Object>> as the parse target for recommended
 * works; the callback field is stored but not read.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class WorkDetailsActivity$25$1$1 extends TypeReference<List<Map<String, Object>>> {
    final WorkDetailsActivity$25$1 callback;

    WorkDetailsActivity$25$1$1(WorkDetailsActivity$25$1 workDetailsActivity$25$1) {
        this.callback = workDetailsActivity$25$1;
    }
}
