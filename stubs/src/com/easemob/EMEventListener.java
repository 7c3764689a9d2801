// Stand-in for the Easemob chat SDK 2.x (com.easemob.EMEventListener), which no registry serves.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
