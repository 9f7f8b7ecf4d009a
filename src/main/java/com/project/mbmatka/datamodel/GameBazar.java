/*
 * ActiveAndroid table of the markets offered for play, with its fields marked @Expose for Gson.
 * Rows are only read all at once or cleared all at once; there is no lookup by key.
 */
package com.project.mbmatka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A market of the game screen, as BazarListItems of playgamestart sends it. close_time is "HH:mm".
 */
@Table(name = "GameBazar")
public class GameBazar extends Model {
    @Expose
    @Column(name = "BazarMasterKey")
    public String BazarMasterKey;

    @Expose
    @Column(name = "BazarMasterName")
    public String BazarMasterName;

    @Expose
    @Column(name = "close_time")
    public String close_time;

    public static List<GameBazar> getAllBazar() {
        return new Select().from(GameBazar.class).execute();
    }

    /**
     * Clears every market row; there is no filter by user.
     */
    public static void deleteBazar() {
        new Delete().from(GameBazar.class).execute();
    }
}
