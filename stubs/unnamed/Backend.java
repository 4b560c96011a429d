package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VPN SDK's partner backend, a server that is not reachable here. The data file
 * stubs/regions.txt (or the file that the system property vpn.backend.data names) takes its
 * place: one region a line, its code and its server count. A file that cannot be read is the
 * server being unreachable. Answers come later on the main thread, as a network call's would.
 */
public class Backend {
    private boolean loggedIn;

    public void loadCountries(ResultCallback<RegionList> callback) {
        answer(callback, this::readRegions);
    }

    public void isLoggedIn(ResultCallback<Boolean> callback) {
        answer(callback, () -> this.loggedIn);
    }

    public void login(ResultCallback<Boolean> callback) {
        answer(callback, () -> {
            readRegions();
            Log.i("VpnSdk", "login");
            return this.loggedIn = true;
        });
    }

    RegionList readRegions() throws VpnSdkException {
        String path = System.getProperty("vpn.backend.data", "stubs/regions.txt");
        List<Region> regions = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(path))) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length == 2) {
                    regions.add(new Region(fields[0], Integer.parseInt(fields[1])));
                }
            }
        } catch (IOException e) {
            throw new NetworkUnavailableException("Backend unreachable: " + e);
        }
        return new RegionList(regions);
    }

    interface Request<T> {
        T run() throws VpnSdkException;
    }

    <T> void answer(ResultCallback<T> callback, Request<T> request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            try {
                result = request.run();
            } catch (VpnSdkException e) {
                callback.failure(e);
                return;
            }
            callback.success(result);
        });
    }
}
