package com.lanlevio.camera.bean.camera;

/**
 * One face found in a picture.
 */
public class FaceInfo {

    private String gender;
    private int age;

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }
}
