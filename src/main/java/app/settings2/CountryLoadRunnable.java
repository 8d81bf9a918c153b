/*
 * Starts a SelectCountryTask on the given activity for one country and its list position. run
 * builds the task as an inner instance of that activity and executes it with no parameters. A new
 * task is made on every run.
 */
package app.settings2;

import app.model2.CountryModel;

import com.eltelor.presentation.settings.country.SettingCountriesActivity;

public final class CountryLoadRunnable implements Runnable {
   public final SettingCountriesActivity activity;
   public final CountryModel task;
   public final int index;

   public CountryLoadRunnable(SettingCountriesActivity activity, CountryModel task, int index) {
      this.activity = activity;
      this.task = task;
      this.index = index;
   }

   @Override
   public final void run() {
      SettingCountriesActivity host = this.activity;
      CountryModel country = this.task;
      int position = this.index;
      int defaultIndex = SettingCountriesActivity.defaultValue;
      // SelectCountryTask is an inner class, so host.new binds the task to this particular
      // activity instance.
      SettingCountriesActivity.SelectCountryTask loadTask = host.new SelectCountryTask(country, position);
      Void[] params = new Void[0];
      loadTask.execute(params);
   }
}
