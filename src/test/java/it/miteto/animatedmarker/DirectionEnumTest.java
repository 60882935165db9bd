/*
 * Checks DirectionEnum.calculateDirection on four angle pairs, one for each result; the first
 * pair, 10 and 350, crosses the 0/360 boundary.
 */
package it.miteto.animatedmarker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DirectionEnumTest {
    @Test
    public void directionFromDeviceAndCarAngles() {
        assertEquals(DirectionEnum.GO_FRONT, DirectionEnum.calculateDirection(10, 350));
        assertEquals(DirectionEnum.RIGHT, DirectionEnum.calculateDirection(100, 0));
        assertEquals(DirectionEnum.GO_BACK, DirectionEnum.calculateDirection(180, 0));
        assertEquals(DirectionEnum.LEFT, DirectionEnum.calculateDirection(0, 90));
    }
}
