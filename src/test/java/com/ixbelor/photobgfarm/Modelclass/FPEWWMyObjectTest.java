/*
 * Checks that FPEWWMyObject sorts by its date-time string and gives a null date for a string in
 * the wrong format.
 */
package com.ixbelor.photobgfarm.Modelclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FPEWWMyObjectTest {

    @Test
    public void sortsOldestFirstKeepingEachFilePath() {
        // Fourteen-digit stamps: the 2023 one sorts first, and 092959 is one second before 093000,
        // which gives a, b, c.
        List<FPEWWMyObject> objects = new ArrayList<>(Arrays.asList(
                new FPEWWMyObject("20240105093000", "c.jpg"),
                new FPEWWMyObject("20231231235959", "a.jpg"),
                new FPEWWMyObject("20240105092959", "b.jpg")));
        Collections.sort(objects);
        List<String> paths = new ArrayList<>();
        for (FPEWWMyObject object : objects) {
            paths.add(object.getFilepath());
        }
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), paths);
    }

    @Test
    public void dateTimeNotInItsFormatGivesNull() {
        // A dashed date does not match the fourteen-digit form, so getDateTime is null.
        assertNull(new FPEWWMyObject("2024-01-05", "a.jpg").getDateTime());
    }
}
