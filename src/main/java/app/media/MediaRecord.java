/*
 * Plain mutable record that pairs raw data bytes and thumbnail bytes with a title and a subtitle.
 * The getters return the stored arrays themselves, so callers share the same array instances.
 */
package app.media;

public class MediaRecord {
    public byte[] data;
    public String title;
    public byte[] thumbnail;
    public String subtitle;

    public byte[] getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
