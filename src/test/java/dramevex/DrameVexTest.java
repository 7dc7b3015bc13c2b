/*
 * Drives the real window on the JavaFX thread. It fills the form, then checks that an empty or
 * negative generation count leaves the chart empty and shows an error label. It then checks that a
 * valid run plots only the two selected series, with values equal to a Dobor run on the same
 * inputs, also after a second click, and that "Zakończ" hides the stage.
 */
package dramevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class DrameVexTest {

    @Test
    @SuppressWarnings("unchecked")
    void uruchomPlotsTheChosenSeriesAndZakonczClosesTheWindow() throws Throwable {
        // Starts the JavaFX toolkit; everything that touches the stage must then run on its
        // thread, which is why the checks are wrapped in a FutureTask.
        Platform.startup(() -> { });
        FutureTask<Void> task = new FutureTask<>(() -> {
            Stage stage = new Stage();
            new DrameVex().start(stage);
            Scene scene = stage.getScene();
            ((TextField) scene.lookup("#qTextField")).setText("0.5");
            ((TextField) scene.lookup("#wAATextField")).setText("1");
            ((TextField) scene.lookup("#wAaTextField")).setText("1");
            ((TextField) scene.lookup("#waaTextField")).setText("0.5");
            ((RadioButton) scene.lookup("#qSeeRadioButton")).setSelected(true);
            ((RadioButton) scene.lookup("#pAaSeeRadioButton")).setSelected(true);
            // Reference run with the same numbers typed into the form and 10 generations, so each
            // plotted series should hold 11 points.
            Dobor dobor = new Dobor(0.5, 1, 1, 0.5, 10);
            dobor.run();
            LineChart<Number, Number> plot = (LineChart<Number, Number>) scene.lookup("#plot");
            Label label = (Label) scene.lookup("#label");

            // puste pole i ujemna liczba pokolen: bez wykresu, z komunikatem
            for (String generations : new String[]{"", "-1"}) {
                ((TextField) scene.lookup("#generationsTextField")).setText(generations);
                button(scene, "Uruchom").fire();
                assertEquals(0, plot.getData().size());
                assertTrue(label.getText().startsWith("Błędne dane"));
            }

            ((TextField) scene.lookup("#generationsTextField")).setText("10");
            // drugie klikniecie nie dokłada serii do poprzednich
            for (int click = 0; click < 2; click++) {
                button(scene, "Uruchom").fire();
                assertEquals("", label.getText());
                assertEquals(2, plot.getData().size());
                assertSeries(plot.getData().get(0), "Frekwencja allelu a (q)", dobor.getqVals());
                assertSeries(plot.getData().get(1), "Frekwencja genotypu Aa (PAa)",
                        dobor.getPAaVals());
            }

            button(scene, "Zakończ").fire();
            assertFalse(stage.isShowing());
            return null;
        });
        Platform.runLater(task);
        try {
            // Waits at most 30 seconds; unwrapping ExecutionException rethrows the original
            // assertion failure instead of its wrapper.
            task.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }

    /**
     * Finds a button by its label among nodes with the button style class; get throws if no button
     * shows that text.
     */
    private static Button button(Scene scene, String text) {
        return (Button) scene.getRoot().lookupAll(".button").stream()
                .filter(node -> text.equals(((Button) node).getText())).findFirst().get();
    }

    private static void assertSeries(XYChart.Series<Number, Number> series, String name,
            double[] tab) {
        assertEquals(name, series.getName());
        // 11 points come from 10 generations plus the starting state.
        assertEquals(11, series.getData().size());
        // X values must be the generation indices 0 to 10, and Y values must equal the reference
        // array exactly, with no tolerance.
        for (int i = 0; i < tab.length; i++) {
            assertEquals(i, series.getData().get(i).getXValue().intValue());
            assertEquals(tab[i], series.getData().get(i).getYValue().doubleValue());
        }
    }

}
