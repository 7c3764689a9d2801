package cn.com.zallazo.nguser.data;

/**
 * Plain holder for the fields of an agent message. No setter checks its argument, and every field
 * stays null until it is set.
 */
public class EaseMessageAgentModel {

    private AgentEntity agent;
    /**
     * Fields typed Object keep whatever value is assigned, so readers must check the runtime type
     * before casting. Only msgId, agent and ctrlArgs have concrete types.
     */
    private Object metadata;
    private Object ctrlType;
    private Object queueName;
    private Object service_session;
    private Object agentUsername;
    private CtrlArgsEntity ctrlArgs;
    private Object queueId;
    private Object callcenter;
    private Object language;
    private Object visitor;
    private Object event;
    private Object originType;
    /**
     * The snake_case names carry over unchanged into the accessor names, for example
     * getMsg_id_for_ack.
     */
    private Object msg_id_for_ack;
    private Object ack_for_msg_id;
    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Object getOriginType() {
        return originType;
    }

    public void setOriginType(Object originType) {
        this.originType = originType;
    }

    public Object getVisitor() {
        return visitor;
    }

    public void setVisitor(Object visitor) {
        this.visitor = visitor;
    }

    public AgentEntity getAgent() {
        return agent;
    }

    public void setAgent(AgentEntity agent) {
        this.agent = agent;
    }

    public Object getQueueId() {
        return queueId;
    }

    public void setQueueId(Object queueId) {
        this.queueId = queueId;
    }

    public Object getQueueName() {
        return queueName;
    }

    public void setQueueName(Object queueName) {
        this.queueName = queueName;
    }

    public Object getAgentUsername() {
        return agentUsername;
    }

    public void setAgentUsername(Object agentUsername) {
        this.agentUsername = agentUsername;
    }

    public Object getCtrlType() {
        return ctrlType;
    }

    public void setCtrlType(Object ctrlType) {
        this.ctrlType = ctrlType;
    }

    public CtrlArgsEntity getCtrlArgs() {
        return ctrlArgs;
    }

    public void setCtrlArgs(CtrlArgsEntity ctrlArgs) {
        this.ctrlArgs = ctrlArgs;
    }

    public Object getEvent() {
        return event;
    }

    public void setEvent(Object event) {
        this.event = event;
    }

    public Object getMetadata() {
        return metadata;
    }

    public void setMetadata(Object metadata) {
        this.metadata = metadata;
    }

    public Object getCallcenter() {
        return callcenter;
    }

    public void setCallcenter(Object callcenter) {
        this.callcenter = callcenter;
    }

    public Object getLanguage() {
        return language;
    }

    public void setLanguage(Object language) {
        this.language = language;
    }

    public Object getService_session() {
        return service_session;
    }

    public void setService_session(Object service_session) {
        this.service_session = service_session;
    }

    public Object getMsg_id_for_ack() {
        return msg_id_for_ack;
    }

    public void setMsg_id_for_ack(Object msg_id_for_ack) {
        this.msg_id_for_ack = msg_id_for_ack;
    }

    public Object getAck_for_msg_id() {
        return ack_for_msg_id;
    }

    public void setAck_for_msg_id(Object ack_for_msg_id) {
        this.ack_for_msg_id = ack_for_msg_id;
    }

    /**
     * Agent details nested in the message. avatar is untyped, like the outer Object fields.
     */
    public static class AgentEntity {

        private Object avatar;
        private String userNickname;

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }
    }

    /**
     * Control arguments, both held as strings. serviceSessionId is separate from the outer untyped
     * service_session field.
     */
    public static class CtrlArgsEntity {

        private String id;
        private String serviceSessionId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getServiceSessionId() {
            return serviceSessionId;
        }

        public void setServiceSessionId(String serviceSessionId) {
            this.serviceSessionId = serviceSessionId;
        }
    }
}
