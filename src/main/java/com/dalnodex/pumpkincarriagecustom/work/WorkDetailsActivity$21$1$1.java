/*
 * Fastjson TypeReference subclass that fixes the parse target as List<Map<String, Object>>; its
 * stored callback field is never read here.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

class WorkDetailsActivity$21$1$1 extends TypeReference<List<Map<String, Object>>> {
    final WorkDetailsActivity$21$1 callback;

    WorkDetailsActivity$21$1$1(WorkDetailsActivity$21$1 workDetailsActivity$21$1) {
        this.callback = workDetailsActivity$21$1;
    }
}
