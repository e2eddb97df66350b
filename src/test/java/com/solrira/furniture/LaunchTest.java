/*
 * On a first run, FirstStartActivity must start LeadActivity next, which is checked by the started
 * intent's component class name.
 */
package com.solrira.furniture;

import android.content.Intent;

import com.solrira.furniture.activity.FirstStartActivity;
import com.solrira.furniture.activity.LeadActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LaunchTest extends AppTest {

    @Test
    public void firstRunOpensTheGuide() {
        FirstStartActivity start = open(FirstStartActivity.class);
        Intent next = nextStarted(start);
        assertEquals(LeadActivity.class.getName(), next.getComponent().getClassName());
    }
}
