// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.ConstantsAPI), which no registry serves: request types.
package com.tencent.mm.sdk.modelbase;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
