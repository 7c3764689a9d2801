// Stand-in for XhsEmoticonsKeyboard (sj.keyboard.data.EmoticonEntity), which no registry serves: one emoticon, its icon
// and the text it inserts.
package sj.keyboard.data;

public class EmoticonEntity {
    private long eventType;
    private String iconUri;
    private String content;

    public EmoticonEntity(long eventType, String iconUri, String content) {
        this.eventType = eventType;
        this.iconUri = iconUri;
        this.content = content;
    }

    public EmoticonEntity(String iconUri, String content) {
        this(0, iconUri, content);
    }

    public EmoticonEntity() {
    }

    public long getEventType() {
        return eventType;
    }

    public void setEventType(long eventType) {
        this.eventType = eventType;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The text this emoticon's click inserts (its content). */
    public String getEventContent() {
        return content;
    }
}
