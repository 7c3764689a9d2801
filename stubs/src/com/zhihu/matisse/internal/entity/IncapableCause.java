// Stand-in for Matisse (com.zhihu.matisse.internal.entity.IncapableCause), which no registry serves: why an
// item may not be picked.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
