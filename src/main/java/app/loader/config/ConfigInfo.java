package app.loader.config;

/**
 * One notice of the game's notice list, as NoticeManager parses it: its tag, text (name) and title (label), its
 * priority (height), how often it shows (offset: 1001 once, 1002 once a day, 1003 a number of times, that number
 * being width) and what its button does (count: 1 closes the game, 2 goes on to the next notice).
 */
public class ConfigInfo {
    private String tag;
    private String name;
    private String label;
    private int height;
    private int offset;
    private int width;
    private int count;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
