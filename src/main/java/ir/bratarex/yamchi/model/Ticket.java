/*
 * Mutable holder for a ticket with id, int status, time string and subject. The class gives status
 * no meaning and stores whatever int it is given. The subject is written with setSubject and read
 * back through getTitle.
 */
package ir.bratarex.yamchi.model;

public class Ticket {

    int id;
    int status;
    String time;
    String subject;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The title of a ticket is its subject.
     */
    public String getTitle() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
