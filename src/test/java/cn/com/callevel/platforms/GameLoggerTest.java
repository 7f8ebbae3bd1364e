/*
 * Checks that listeners on the shared GameLogger get each GameLogEvent with its Data string parsed
 * as a JSON object and the event Name as log type, that Data which is not JSON reaches no
 * listener, and that a removed listener gets nothing more.
 */
package cn.com.callevel.platforms;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GameLoggerTest extends GameTestBase
{
    @Test
    public void listenersGetParsedEventsUntilRemoved()
    {
        List<String> logs = new ArrayList<>();
        // Records "type:level"; optInt reads the level key from the parsed Data.
        IGameLogListener listener = (logType, data) -> logs.add(logType + ":" + data.optInt("level"));
        GameLogger.shared().addListener(listener);
        try
        {
            receive("GameLogEvent", "{\"Name\":\"levelUp\",\"Data\":\"{\\\"level\\\":3}\"}");
            // Its Data cannot be parsed, and the test expects no entry for it.
            receive("GameLogEvent", "{\"Name\":\"broken\",\"Data\":\"not json\"}");
        }
        finally
        {
            // Removed in finally so a failing receive does not leave the listener on the shared
            // logger for later tests.
            GameLogger.shared().removeListener(listener);
        }
        receive("GameLogEvent", "{\"Name\":\"levelUp\",\"Data\":\"{\\\"level\\\":4}\"}");
        // Only the first event counts: the second is not JSON, and the third comes after removal.
        assertEquals(List.of("levelUp:3"), logs);
    }
}
