package com.obnoren.countrysidecommunity.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Age in whole years from a birth date.
 */
public class AgeUtils {

    /**
     * @param birthTime the birth date as yyyy-MM-dd
     * @return the age today, 0 when the date cannot be read or lies ahead
     */
    public static int getAgeFromBirthTime(String birthTime) {
        Date birth;
        try {
            birth = new SimpleDateFormat("yyyy-MM-dd").parse(birthTime);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
