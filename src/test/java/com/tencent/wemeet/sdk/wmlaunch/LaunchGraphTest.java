/*
 * Builds startup graphs from tasks whose run only appends their name to the ran list, so the list
 * records the order in which the scheduler ran them. Ordering comes from the after and before
 * links given while adding tasks, and the graph's result map shows which tasks were timed.
 */
package com.tencent.wemeet.sdk.wmlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The startup graph LaunchManager builds: order and result. */
@RunWith(RobolectricTestRunner.class)
public class LaunchGraphTest {

    private final List<String> ran = new ArrayList<>();

    private LaunchTask task(String name, boolean disableTracking) {
        // The second argument turns off tracking for the task, which keeps it out of the graph's
        // result.
        return new LaunchTask(name, disableTracking) {
            @Override
            public void run() {
                ran.add(getName());
            }
        };
    }

    @Test
    public void tasksWaitForThoseTheyArePlacedAfter() {
        LaunchTask vm = task("vm", false);
        LaunchTask module = task("module", false);
        LaunchTask library = task("library", true);
        LaunchTask last = task("last", false);
        LaunchGraph.LaunchGraphBuilder builder = new LaunchGraph.LaunchGraphBuilder();
        builder.addTask(last).after(vm);
        builder.addTask(vm).after(library, module);
        builder.addTask(module).before(library);
        builder.addTask(library);
        LaunchGraph graph = builder.build();
        LaunchScheduler scheduler = LaunchScheduler.Companion.create();
        scheduler.schedule(graph);
        scheduler.start();

        // Tracing the links: library must follow module, vm must follow both, and last must follow
        // vm, so only module, library, vm, last fits; all four have already run by the time start
        // returns.
        assertEquals(List.of("module", "library", "vm", "last"), ran);
        assertTrue(graph.getResult().containsKey("vm"));
        assertFalse("untracked tasks leave no time", graph.getResult().containsKey("library"));
    }

    @Test(expected = IllegalStateException.class)
    public void tasksWaitingForEachOtherFail() {
        LaunchTask a = task("a", false);
        LaunchTask b = task("b", false);
        LaunchGraph.LaunchGraphBuilder builder = new LaunchGraph.LaunchGraphBuilder();
        // Here a and b each wait for the other, so no order exists and building, scheduling or
        // starting the graph throws IllegalStateException.
        builder.addTask(a).after(b);
        builder.addTask(b).after(a);
        LaunchScheduler scheduler = LaunchScheduler.Companion.create();
        scheduler.schedule(builder.build());
        scheduler.start();
    }
}
