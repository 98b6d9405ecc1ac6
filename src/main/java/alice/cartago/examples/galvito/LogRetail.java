package alice.cartago.examples.galvito;

import alice.cartago.ARTIFACT_MANUAL;
import alice.cartago.Artifact;
import alice.cartago.OBSPROPERTY;
import alice.cartago.OPERATION;
import alice.cartago.OPSTEP;

/**
 * The flag evaporates: switchFlag starts a chain of tick steps, and the chain sets flag back to 0
 * once nticks reaches evaporationTime.
 */
@ARTIFACT_MANUAL
public class LogRetail extends Artifact {

    private String name;
    private location loc;
    private int nticks; //time elapsed since the flag was switched on
    private boolean ticking; //a tick chain is running

    @OBSPROPERTY
    int flag;

    @OBSPROPERTY
    int evaporationTime; //evaporation time parameter, same unit as nticks

    @OPERATION
    void init(String n, location l) {
        name = n;
        loc = l;

        flag = 0;
        nticks = 0;
        // 12000 divided by steps of 200 gives 60 counting ticks, so the flag resets on the 61st
        // tick.
        evaporationTime = 12000;
    }

    @OPERATION
    void switchFlag(int f) {
        updateProperty("flag", f);
        signal("flag", flag);

        //activate operational step to evaporate the flag
        try {
            // A running tick chain counts again from 0; a call with no chain running starts one.
            nticks = 0;
            if (!ticking) {
                ticking = true;
                nextStep("tick");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OPSTEP(tguard = 200)
    void tick() {
        // The test runs before the increment, so nticks goes 0, 200, …, 12000 before the else
        // branch runs.
        if (nticks < evaporationTime) {

            nticks += 200;

            try {
                nextStep("tick");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            //trashes not picked this often becomes "don't care"
            nticks = 0;
            ticking = false;
            updateProperty("flag", 0);
            log("\n\n"+ name + ": *** FLAG is EVAPORATED (" + evaporationTime + ")*** \n\n");
        }

    }

    @OPERATION
    void switchOffFlag() {
        // This does not stop a running tick chain; that chain still ends by resetting to 0 itself.
        updateProperty("flag", 0);
    }

    @OPERATION
    void changeEvaporationTime(int ev) {
        updateProperty("evaporationTime", ev);
    }

    @OPERATION
    void getInfo() {
        String info = "Artifact Name :" + name + "\n" + loc + "\n system id: " + getId();
        signal("artifactInfo", info);
    }

}
