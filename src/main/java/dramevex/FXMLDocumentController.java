/*
 * Runs the selection simulation from the form and draws its results. The run button leads to
 * run(), which parses the five text fields into a Dobor, calls its run(), and turns each selected
 * result array into a line-chart series via toSeries. The x value of each point is the generation
 * index, starting at 0 for the initial state. initialize() runs once when the view loads: it gives
 * every WebView the same stylesheet and fills each with an HTML caption for a field or a radio
 * button.
 */
package dramevex;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public class FXMLDocumentController implements Initializable {

    @FXML
    private Label label;
    @FXML
    private LineChart plot;

    @FXML
    private WebView qWebView;
    @FXML
    private WebView wAAWebView;
    @FXML
    private WebView wAaWebView;
    @FXML
    private WebView waaWebView;
    @FXML
    private WebView generationsWebView;

    @FXML
    private WebView qSeeWebView;
    @FXML
    private WebView wsSeeWebView;
    @FXML
    private WebView dqSeeWebView;
    @FXML
    private WebView pAASeeWebView;
    @FXML
    private WebView pAaSeeWebView;
    @FXML
    private WebView paaSeeWebView;

    @FXML
    private TextField qTextField;
    @FXML
    private TextField wAATextField;
    @FXML
    private TextField wAaTextField;
    @FXML
    private TextField waaTextField;
    @FXML
    private TextField generationsTextField;

    @FXML
    private RadioButton qSeeRadioButton;
    @FXML
    private RadioButton wsSeeRadioButton;
    @FXML
    private RadioButton dqSeeRadioButton;
    @FXML
    private RadioButton pAASeeRadioButton;
    @FXML
    private RadioButton pAaSeeRadioButton;
    @FXML
    private RadioButton paaSeeRadioButton;

    /**
     * Only delegates to the public run(), so the same simulation can also be started from code
     * outside the button.
     */
    @FXML
    private void handleRunButtonAction(ActionEvent event) {
        run();
    }

    @FXML
    private void handleZakonczButtonAction(ActionEvent event) {
        Platform.exit();
    }

    public void run() {
        // The three radio buttons are read before the fields are parsed; the genotype states are
        // read later, at the point each one is drawn.
        boolean ifQSee = qSeeRadioButton.isSelected(),
                ifWsSee = wsSeeRadioButton.isSelected(),
                ifDqSee = dqSeeRadioButton.isSelected();


        // Removes every series left by the previous run, so old lines never mix with the new ones,
        // even when the input turns out to be invalid.
        plot.getData().removeAll(plot.getData());

        //pobierz dane z pol i przeprowadz symulacje
        Dobor dobor;
        // One catch covers two failures: NumberFormatException from the parse calls is a subclass
        // of IllegalArgumentException, and the Dobor constructor throws IllegalArgumentException
        // when the generation count is negative.
        try {
        double q = Double.parseDouble(qTextField.getText()),
                wAA = Double.parseDouble(wAATextField.getText()),
                wAa = Double.parseDouble(wAaTextField.getText()),
                waa = Double.parseDouble(waaTextField.getText());
        // Integer.parseInt rejects fractional text such as "10.5", so the generation count must be
        // typed as a whole number.
        int generations = Integer.parseInt(generationsTextField.getText());
        // Dobor fills arrays of generations + 1 entries, with index 0 holding the initial state,
        // so 0 generations still plots one point per selected series.
        dobor = new Dobor(q, wAA, wAa, waa, generations);
        } catch (IllegalArgumentException e) {
            // puste lub nieliczbowe pole albo ujemna liczba pokolen
            label.setText("Błędne dane: wpisz liczby we wszystkich polach, "
                    + "liczbę pokoleń całkowitą i nieujemną.");
            return;
        }
        // Clears any error message left from an earlier failed attempt.
        label.setText("");
        // Fills indices 1..generations from the recurrence. For example, with q=0.5, wAA=1, wAa=1
        // and waa=0.5, ws = 0.25 + 0.5 + 0.125 = 0.875 and dq = (0.25/0.875)·(0.5·(−0.5) − 0.5·0)
        // ≈ −0.071, so q drops to about 0.429.
        dobor.run();
        
        if(ifQSee){
        XYChart.Series qsSer = toSeries(dobor.getqVals(),
                "Frekwencja allelu a (q)");
        plot.getData().add(qsSer);
        // The chart creates the series' line node only when the series is added, so setStyle must
        // come after the add; before it, getNode() has no line to style.
        qsSer.getNode().setStyle("-fx-stroke: #ffaa00;");
        }
        if(ifWsSee){
        XYChart.Series wssSer = toSeries(dobor.getWsVals(), 
                "Średnie dostosowanie populacji (Ws)");
        plot.getData().add(wssSer);
        wssSer.getNode().setStyle("-fx-stroke: #00dddd;");
        }
        if(ifDqSee){
        XYChart.Series dqsSer = toSeries(dobor.getdQVals(),
                "Zmiana frekwencji allelu a (dq)");
        plot.getData().add(dqsSer);
        dqsSer.getNode().setStyle("-fx-stroke: #aa00ff;");
        }
        // The three genotype series are p², 2pq and q², which sum to 1 in every generation. They
        // are drawn dashed so they stand apart from the solid q, Ws and dq lines.
        if(pAASeeRadioButton.isSelected()){
            XYChart.Series pAASer = toSeries(dobor.getPAAVals(),
                    "Frekwencja genotypu AA (PAA)");
            plot.getData().add(pAASer);
            pAASer.getNode().setStyle("-fx-stroke-dash-array: 5 10; -fx-stroke-line-cap: round; -fx-stroke: #880000;");
        }
        if(pAaSeeRadioButton.isSelected()){
            XYChart.Series pAaSer = toSeries(dobor.getPAaVals(),
                    "Frekwencja genotypu Aa (PAa)");
            plot.getData().add(pAaSer);
            pAaSer.getNode().setStyle("-fx-stroke-dash-array: 5 10; -fx-stroke-line-cap: round; -fx-stroke: #008800;");
        }
        if(paaSeeRadioButton.isSelected()){
            XYChart.Series paaSer = toSeries(dobor.getPaaVals(),
                    "Frekwencja genotypu aa (Paa)");
            plot.getData().add(paaSer);
            paaSer.getNode().setStyle("-fx-stroke-dash-array: 5 10; -fx-stroke-line-cap: round; -fx-stroke: #000088; ");
        }

    }
    
    //zamiana tablicy na serie dla LineChart
    private XYChart.Series toSeries(double[] tab, String name) {
        // Raw types are used, so the generation index (an Integer) and the value (a Double) are
        // added without type checks.
        XYChart.Series series = new XYChart.Series();
        series.setName(name);
        // One point per array entry, so the x axis runs from 0 to the generation count.
        for (int i = 0; i < tab.length; i++) {
            series.getData().add(new XYChart.Data(i, tab[i]));
        }
        return series;
    }


    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // getResource looks for mojestyle.css next to this class in the dramevex package. If the
        // file is missing it returns null, and toExternalForm then throws, so initialize fails
        // before any caption is loaded.
        qWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        wAAWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        wAaWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        waaWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        generationsWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        qSeeWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        wsSeeWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        dqSeeWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        pAASeeWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        pAaSeeWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());
        paaSeeWebView.getEngine().setUserStyleSheetLocation(
                getClass().getResource("mojestyle.css").toExternalForm());

        // Each WebView shows HTML rather than plain text so captions can use italics and
        // subscripts such as W with subscript AA.
        WebEngine webEngine = qWebView.getEngine();
        webEngine.loadContent("<p>Frekwencja allelu <i>a</i>(<i>q</i>)</p>");

        webEngine = wAAWebView.getEngine();
        webEngine.loadContent("<p>Dostosowanie genotypu <i>AA</i><br>"
                + "(<i>W<sub>AA</sub></i>)</p>");

        webEngine = wAaWebView.getEngine();
        webEngine.loadContent("<p>Dostosowanie genotypu <i>Aa</i><br>"
                + "(<i>W<sub>Aa</sub></i>)</p>");

        webEngine = waaWebView.getEngine();
        webEngine.loadContent("<p>Dostosowanie genotypu <i>aa</i><br>"
                + "(<i>W<sub>aa</sub></i>)</p>");

        webEngine = generationsWebView.getEngine();
        // The caption holds only the unit word, on the assumption that the layout puts the text
        // field next to it.
        webEngine.loadContent("<p>pokoleń</p>");

        webEngine = qSeeWebView.getEngine();
        webEngine.loadContent("<p>Frekwencja allelu <i>a</i> (<i>q</i>)</p>");

        webEngine = wsSeeWebView.getEngine();
        webEngine.loadContent("<p>Średnie dostosowanie<br/> w populacji (<i>Ws</i>)</p>");

        webEngine = dqSeeWebView.getEngine();
        webEngine.loadContent("<p>Zmiana frekwencji<br/> allelu <i>a</i> (<i>dq</i>)</p>");
        
        webEngine = pAASeeWebView.getEngine();
        webEngine.loadContent("<p>Frekwencja genotypu <i>AA</i><br>" +
                "(<i>P<sub>AA</sub></i>)</p>");
        
        webEngine = pAaSeeWebView.getEngine();
        webEngine.loadContent("<p>Frekwencja genotypu <i>Aa</i><br>" +
                "(<i>P<sub>Aa</sub></i>)</p>");
        
        webEngine = paaSeeWebView.getEngine();
        webEngine.loadContent("<p>Frekwencja genotypu <i>aa</i><br>" +
                "(<i>P<sub>aa</sub></i>)</p>");
    }

}
