package com.lanlevio.parties.banner.pti.pmln.ppp.service;

import android.app.Activity;

import com.lanlevio.parties.banner.pti.pmln.ppp.imagetool.LazyAdapter;

import java.io.File;
import java.util.List;

/**
 * Grid of the server's pictures by name: each cell shows folder + name when that file is already
 * saved, else url + name.
 */
public class BGLazyAdapter extends LazyAdapter {

    public BGLazyAdapter(Activity activity, List<String> names, String url, String folder) {
        super(activity, paths(names, url, folder));
    }

    private static String[] paths(List<String> names, String url, String folder) {
        String[] paths = new String[names.size()];
        for (int i = 0; i < paths.length; i++) {
            String saved = folder + names.get(i);
            paths[i] = new File(saved).exists() ? saved : url + names.get(i);
        }
        return paths;
    }
}
