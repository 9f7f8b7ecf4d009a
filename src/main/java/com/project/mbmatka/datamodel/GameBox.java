package com.project.mbmatka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A number of the game screen, from a gamebox bucket of playgamestart. katamount holds the points
 * typed against it, empty until something is typed.
 */
@Table(name = "GameBox")
public class GameBox extends Model {
    @Expose
    @Column(name = "PanaMasterKey")
    public String PanaMasterKey;

    @Expose
    @Column(name = "pananumber")
    public String pananumber;

    @Column(name = "katamount")
    public String katamount = "";

    public static List<GameBox> getAllGameBox() {
        return new Select().from(GameBox.class).execute();
    }

    public static GameBox getByPanaMasterKey(String panaMasterKey) {
        return new Select().from(GameBox.class).where("PanaMasterKey = ?", panaMasterKey).executeSingle();
    }

    public static void deleteAllGamebBox() {
        new Delete().from(GameBox.class).execute();
    }
}
