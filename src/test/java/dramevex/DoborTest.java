/*
 * Runs Dobor for two generations and checks the result. It expects six arrays of three entries
 * each, and compares the starting state and the first two steps with values computed by hand.
 */
package dramevex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DoborTest {

    @Test
    void runFillsEveryGenerationFromTheStartingState() {
        Dobor dobor = new Dobor(0.5, 1, 1, 0.5, 2);
        dobor.run();
        double[] q = dobor.getqVals(), dq = dobor.getdQVals(), ws = dobor.getWsVals(),
                pAA = dobor.getPAAVals(), pAa = dobor.getPAaVals(), paa = dobor.getPaaVals();

        for (double[] tab : new double[][]{q, dq, ws, pAA, pAa, paa}) {
            assertEquals(3, tab.length);
        }
        // stan poczatkowy
        assertEquals(0.5, q[0]);
        assertEquals(0, dq[0]);
        // 0.875 = 0.25·1 + 0.5·1 + 0.25·0.5, which is each genotype share weighted by its fitness
        // value.
        assertEquals(0.875, ws[0]);
        assertEquals(0.25, pAA[0]);
        assertEquals(0.5, pAa[0]);
        assertEquals(0.25, paa[0]);
        // pokolenie 1: dq = pq/Ws * q(waa - wAa) = 0.25/0.875 * (-0.25)
        assertEquals(-0.0714286, dq[1], 1e-6);
        assertEquals(0.5 + dq[1], q[1], 1e-12);
        // pokolenie 2 liczy dq z Ws pokolenia 1
        double p1 = 1 - q[1];
        assertEquals(p1 * p1 + 2 * p1 * q[1] + 0.5 * q[1] * q[1], ws[1], 1e-12);
        // Generation 2 is computed from the q and Ws of generation 1, so this checks that each
        // step builds on the previous one rather than on the start.
        assertEquals(p1 * q[1] / ws[1] * (q[1] * -0.5), dq[2], 1e-12);
        for (int i = 0; i < 3; i++) {
            assertEquals(1, pAA[i] + pAa[i] + paa[i], 1e-12);
        }
    }

}
