package general.smart.uicompotent.radioservice;

/**
 * One entry of the radio service's play list: a stream or replay file with the title and cover
 * shown for it.
 */
public class Audio {

    private int id;
    private String title;
    private String artist;
    /**
     * The cover shown for the entry.
     */
    private String pic;
    /**
     * If this is null or empty, the service reports an error for the entry instead of opening a
     * player.
     */
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * The URL (or file path) that the service plays.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
