package com.h3c.babyrecorder.beans;

import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.utils.DateHelper;

import java.io.File;
import java.util.UUID;

/**
 * 宝宝信息; stored through BabyDao, and every record type refers to it by id.
 */
public class Baby {
    public String id; //主键
    public String name;
    public long birthday; //出生日期(毫秒)
    public int gender; // 0=男 1=女
    public String avatar; //头像路径

    /**
     * New baby: fresh random id; birthday stays 0 until set, gender defaults to boy (0).
     */
    public Baby() {
        id = UUID.randomUUID().toString();
    }

    public Baby(String id, String name, long birthday, int gender, String avatar) {
        this.id = id;
        this.name = name;
        this.birthday = birthday;
        this.gender = gender;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Age as of now, formatted by DateHelper.
     */
    public String getAge() {
        return DateHelper.getAge(birthday);
    }

    /**
     * Where the avatar copy lives: a file named after the id in the app's private files directory.
     */
    public String getLocalAvatarCachePath() {
        return new File(BaseApplication.getInstance().getFilesDir(), id).getAbsolutePath();
    }
}
