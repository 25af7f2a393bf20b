/*
 * Holds the setup wizard's remote config request for the lifetime of the view model. The request
 * is issued once in the constructor, so configuration changes that reuse the view model return the
 * same LiveData without calling the server again.
 */
package com.dalmero.keyboard.setup.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.dalmero.keyboard.network.model.ConfigRequest;
import com.dalmero.keyboard.network.model.ConfigResponse;
import com.dalmero.keyboard.network.repository.ConfigRepository;

public class SetupWizardViewModel extends AndroidViewModel {

    private ConfigRepository configRepository;
    private LiveData<ConfigResponse> configResponseLiveData;

    public SetupWizardViewModel(Application application) {
        super(application);
        configRepository = new ConfigRepository();
        configResponseLiveData = configRepository.getConfig(new ConfigRequest("com.dalmero.keyboard", "YOUR_CONFIG_APP_KEY"));
    }

    public LiveData<ConfigResponse> getConfigResponseLiveData(){
        return configResponseLiveData;
    }
}
