/*
 * ActiveAndroid table of ledger entries, each an amount and a narration kept as text.
 * getAllGameLedger returns every stored row, with no filter by user and no ordering applied.
 */
package com.project.mbmatka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * An entry of the user's game ledger.
 */
@Table(name = "GameLedger")
public class GameLedger extends Model {
    @Column(name = "tr_amount")
    public String tr_amount;

    @Column(name = "tr_narretion")
    public String tr_narretion;

    public static List<GameLedger> getAllGameLedger() {
        return new Select().from(GameLedger.class).execute();
    }
}
