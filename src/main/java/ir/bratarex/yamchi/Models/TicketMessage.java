/*
 * Holds one ticket message, filled field by field. Several getters read a field under another
 * name, so a setter and its matching getter can differ, as with setMessage and getText, or
 * setTitle and getSenderName.
 */
package ir.bratarex.yamchi.Models;

public class TicketMessage {

    int id;
    int messageId;
    /**
     * type and mediaType are plain ints with no range check, and both read 0 until set.
     */
    int type;
    int mediaType;
    String userId;
    String title;
    String message;
    /**
     * Kept as the String it is given; nothing here parses it.
     */
    String time;
    String attachment;
    String thumb;

    /**
     * Sets the value that getPostId returns.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * The post is the message's own id; messageId is the conversation it belongs to.
     */
    public int getPostId() {
        return id;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The sender name shown over a received message is its title.
     */
    public String getSenderName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The file of a message is its attachment; the server sends "0" for none.
     */
    public String getFileUrl() {
        return attachment;
    }

    /**
     * Sets the value that getFileUrl returns; nothing is checked or converted here, so the string
     * given comes back unchanged.
     */
    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
