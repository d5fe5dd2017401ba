/*
 * Plain holder for one status row: its text, row id and category id, as filled in by the database
 * helper.
 */
package statusapp.statusphotomaker;

public class Status {

   String text;
    int id,catId;

    public String getText() {
        return text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }
}
