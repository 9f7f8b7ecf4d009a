/*
 * ActiveAndroid table of deposit and withdrawal requests, one row per request, with every column
 * stored as text. Its two static helpers select or delete all the rows of one user. Both match on
 * user_id through a bound parameter.
 */
package com.project.mbmatka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A deposit (d) or withdrawal (w) request of a user, with its status N, C or another code.
 */
@Table(name = "DepositAndWithdrawal")
public class DepositAndWithdrawal extends Model {
    @Column(name = "request_amt")
    public String request_amt;

    @Column(name = "narretion")
    public String narretion;

    @Column(name = "user_id")
    public String user_id;

    @Column(name = "status")
    public String status;

    @Column(name = "request_date")
    public String request_date;

    @Column(name = "deposit_widthdro")
    public String deposit_widthdro;

    public static List<DepositAndWithdrawal> getDepositAndByUserId(String user_id) {
        // The ? placeholder passes the id as a bound argument, so its value is never read as part
        // of the SQL.
        return new Select().from(DepositAndWithdrawal.class).where("user_id = ?", user_id).execute();
    }

    /**
     * Deletes only that user's rows; rows saved for other users stay.
     */
    public static void deleteBydwByUserId(String user_id) {
        new Delete().from(DepositAndWithdrawal.class).where("user_id = ?", user_id).execute();
    }
}
