package uz.pdp.ussd_uzbekistan_s5.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.ui.fragment.HomeFragment;
import app.ui.fragment.NewsFragment;
import app.ui.util.UssdDialer;

import uz.pdp.ussd_uzbekistan_s5.R;

/**
 * Hosts the home screen in container, with detail screens added on top of it. The toolbar shows
 * the operator on home, and a detail screen's own title and back arrow otherwise.
 */
public class MainActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public Button infoButton, newsButton, balanceButton;
    public String operator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.home_bg_top);
        infoButton = findViewById(R.id.info);
        newsButton = findViewById(R.id.news);
        balanceButton = findViewById(R.id.balance);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment(), "home").commit();
        }

        newsButton.setOnClickListener(v -> {
            Fragment newsFragment = new NewsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("operator", HomeFragment.currentPage.get());
            newsFragment.setArguments(bundle);
            enterDetailScreen();
            getSupportFragmentManager().beginTransaction().add(R.id.container, newsFragment)
                    .addToBackStack(newsFragment.toString()).commit();
        });
        // Before the first data callback balances is empty, so an empty code is dialled.
        balanceButton.setOnClickListener(v -> {
            HomeFragment home = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
            UssdDialer.dial(this, home.balances.size() == 0 ? "" : home.balances.get(HomeFragment.currentPage.get()));
        });
    }

    public void setOperator(String operator) {
        this.operator = operator;
        toolbar.setTitle(operator);
    }

    /** Hides the home-only buttons; the detail screen sets its own title and back arrow. */
    public void enterDetailScreen() {
        newsButton.setVisibility(View.GONE);
        balanceButton.setVisibility(View.GONE);
    }

    public void exitDetailScreen() {
        toolbar.setTitle(operator);
        toolbar.setNavigationIcon(null);
        infoButton.setVisibility(View.GONE);
        newsButton.setVisibility(View.VISIBLE);
        balanceButton.setVisibility(View.VISIBLE);
    }

    public void showInfoButton() {
        infoButton.setVisibility(View.VISIBLE);
    }
}
