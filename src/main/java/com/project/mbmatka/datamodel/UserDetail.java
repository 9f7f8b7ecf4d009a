package com.project.mbmatka.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * The signed-in user. Sign-in stores this row; the screens read it back.
 */
@Table(name = "UserDetail")
public class UserDetail extends Model {
    @Column(name = "user_id")
    public String user_id;

    public static UserDetail getUser() {
        return new Select().from(UserDetail.class).executeSingle();
    }
}
