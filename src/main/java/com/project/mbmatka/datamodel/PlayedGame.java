/*
 * ActiveAndroid table of played-game records, with every column stored as text. PlayedGameAdapter
 * shows game_date, BazarMasterName, CodeMasterName, input_number, net_amount and game_status. The
 * other columns are stored alongside but not shown there.
 */
package com.project.mbmatka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A game the user played, as the playedgame endpoint lists it. playamount holds the JSON text of
 * inpAmt.
 */
@Table(name = "PlayedGame")
public class PlayedGame extends Model {
    @Column(name = "user_id")
    public String user_id;

    @Column(name = "khel_id")
    public String khel_id;

    @Column(name = "bazar_id")
    public String bazar_id;

    @Column(name = "code_id")
    public String code_id;

    @Column(name = "game_date")
    public String game_date;

    @Column(name = "date_time")
    public String date_time;

    @Column(name = "input_number")
    public String input_number;

    @Column(name = "net_amount")
    public String net_amount;

    @Column(name = "game_status")
    public String game_status;

    @Column(name = "playamount")
    public String playamount;

    @Column(name = "gamewin")
    public String gamewin;

    @Column(name = "win_akar")
    public String win_akar;

    @Column(name = "win_pati")
    public String win_pati;

    @Column(name = "BazarMasterName")
    public String BazarMasterName;

    @Column(name = "CodeMasterNo")
    public String CodeMasterNo;

    @Column(name = "CodeMasterName")
    public String CodeMasterName;

    @Column(name = "game_code")
    public String game_code;

    /**
     * There is no user filter and no ordering, so rows saved for an earlier user are returned as
     * well.
     */
    public static List<PlayedGame> getAllPlayedGame() {
        return new Select().from(PlayedGame.class).execute();
    }
}
