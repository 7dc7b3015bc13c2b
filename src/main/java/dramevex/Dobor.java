package dramevex;

/**
 * Deterministic allele-frequency model of selection at one locus with alleles A and a. Each result
 * array has maxGenerations + 1 entries.
 */
public class Dobor {

    private double q, startQ, p, wAA, wAa, waa, ws;
    private double[] qVals, dQVals, wsVals;
    private int maxGenerations;
    private double[] PAAVals, PAaVals, PaaVals;

    /**
     * 
     * @param startQ frekwencja allelu a na poczatku
     * @param wAA dostoswonie dla genotypu AA
     * @param wAa dostoswonie dla genotypu Aa
     * @param waa dostoswonie dla genotypu aa
     * @param maxGenerations liczba pokolen do symulacji
     */
    public Dobor(double startQ, double wAA, double wAa, double waa, 
            int maxGenerations) {
        if (maxGenerations < 0) {
            throw new IllegalArgumentException("liczba pokolen nie moze byc ujemna");
        }
        this.startQ = startQ;
        this.wAA = wAA;
        this.wAa = wAa;
        this.waa = waa;
        this.maxGenerations = maxGenerations;

        q = startQ;
        p = 1 - q;
        //dodatkowa komórka (indeks 0) do przechowywania wartosci poczatkowej
        wsVals = new double[maxGenerations + 1];
        qVals = new double[maxGenerations + 1];
        dQVals = new double[maxGenerations + 1];
        
        PAAVals = new double[maxGenerations + 1];
        PAaVals = new double[maxGenerations + 1];
        PaaVals = new double[maxGenerations + 1];

        // Mean fitness Ws under Hardy-Weinberg proportions. If it is 0 (for example all fitnesses
        // zero), the first dq divides by zero and yields NaN or Infinity.
        ws = p * p * wAA + 2 * p * q * wAa + q * q * waa;
        wsVals[0] = ws;
        qVals[0] = q;
        //na pocz. zmiana frekw. allelu = 0;
        dQVals[0] = 0;
        
        // Genotype frequencies p², 2pq, q² always sum to 1 when p = 1 - q.
        PAAVals[0] = p * p;
        PAaVals[0] = 2 * p * q;
        PaaVals[0] = q * q;
    }

    //obliczenia dla każdego pokolenia
    public void run() {
        // Generations run from 1 through maxGenerations inclusive; index 0 already holds the
        // starting state. Calling run a second time continues from the current q rather than
        // restarting from startQ.
        for (int i = 1; i <= getMaxGenerations(); i++) {
            // Standard one-locus selection recursion: dq = pq/Ws * (q(waa - wAa) - p(wAA - wAa)).
            // Example: q=0.5, wAA=1, wAa=1, waa=0.5 gives Ws=0.875 and dq = 0.25/0.875 * (-0.25) ≈
            // -0.0714. Ws must be the value from the previous generation, so it is recomputed only
            // after q moves.
            double dq = (p * q / ws) * (q * (waa - wAa) - p * (wAA - wAa));
            q += dq;
            // p is always derived from q, so p + q stays 1 after every step; Hardy-Weinberg
            // genotype frequencies below rely on that.
            p = 1 - q;
            // Mean fitness for the new q; it feeds the next iteration's dq, so the order of these
            // lines matters.
            ws = p * p * wAA + 2 * p * q * wAa + q * q * waa;
            wsVals[i] = ws;
            qVals[i] = q;
            dQVals[i] = dq;
            
            PAAVals[i] = p * p;
            PAaVals[i] = 2 * p * q;
            PaaVals[i] = q * q;
        }
    }

    /**
     * @return the q
     */
    public double getQ() {
        return q;
    }

    /**
     * @param q the q to set
     */
    public void setQ(double q) {
        this.q = q;
    }

    /**
     * @return the wAA
     */
    public double getwAA() {
        return wAA;
    }

    /**
     * @param wAA the wAA to set
     */
    public void setwAA(double wAA) {
        this.wAA = wAA;
    }

    /**
     * @return the wAa
     */
    public double getwAa() {
        return wAa;
    }

    /**
     * @param wAa the wAa to set
     */
    public void setwAa(double wAa) {
        this.wAa = wAa;
    }

    /**
     * @return the Waa
     */
    public double getWaa() {
        return waa;
    }

    /**
     * @param waa the Waa to set
     */
    public void setWaa(double waa) {
        this.waa = waa;
    }

    /**
     * @return the qVals
     */
    public double[] getqVals() {
        return qVals;
    }

    /**
     * @return the dqVals
     */
    public double[] getdQVals() {
        return dQVals;
    }

    /**
     * @return the WsVals
     */
    public double[] getWsVals() {
        return wsVals;
    }

    /**
     * @return the startQ
     */
    public double getStartQ() {
        return startQ;
    }

    /**
     * @param startQ the startQ to set
     */
    public void setStartQ(double startQ) {
        this.startQ = startQ;
    }

    /**
     * @return the Ws
     */
    public double getWs() {
        return ws;
    }

    /**
     * @return the p
     */
    public double getP() {
        return p;
    }

    /**
     * @param p the p to set
     */
    public void setP(double p) {
        this.p = p;
    }

    /**
     * @return the maxGenerations
     */
    public int getMaxGenerations() {
        return maxGenerations;
    }

    /**
     * @param maxGenerations the maxGenerations to set
     */
    public void setMaxGenerations(int maxGenerations) {
        this.maxGenerations = maxGenerations;
    }

    /**
     * @return the PAAVals
     */
    public double[] getPAAVals() {
        return PAAVals;
    }

    /**
     * @return the PAaVals
     */
    public double[] getPAaVals() {
        return PAaVals;
    }

    /**
     * @return the PaaVals
     */
    public double[] getPaaVals() {
        return PaaVals;
    }

}
