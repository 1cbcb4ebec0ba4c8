package com.lanlevio.camera.api.result;

import java.util.List;

/**
 * The result of the "age" and "ageGroup" transforms: the face at several ages.
 */
public class AgeTransformResult extends FaceTransformResult {

    public List<AgeItem> ageList;

    /**
     * One age and the URL of the face picture at that age.
     */
    public static class AgeItem {
        public int age;
        public String imgUrl;
    }
}
