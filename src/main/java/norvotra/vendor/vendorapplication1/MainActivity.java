package norvotra.vendor.vendorapplication1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import norvotra.senut.fragment.DashBoardFragment;
import norvotra.senut.fragment.FoodZappyFragment;
import norvotra.senut.fragment.SaleFragment;

/**
 * The vendor's home after login: the shared header, whose menu icon reaches every screen, over the
 * dashboard or the fragment chosen from the menu.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
	static final String[] MENU = { "Dashboard", "Sale", "FoodZappy", "Online Food Delivery", "Food On Train",
			"My Order", "My Activities", "Wallet", "My Deals" };
	View main_header_include;
	ImageView header_imv_menu, header_imv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		InitUI();
		InitAction();
		if (savedInstanceState == null) {
			showFragment(DashBoardFragment.newInstance());
		}
	}

	private void InitUI() {
		main_header_include = findViewById(R.id.main_header_include);
		header_imv_menu = (ImageView) main_header_include.findViewById(R.id.header_imv_menu);
		header_imv_back = (ImageView) main_header_include.findViewById(R.id.header_imv_back);
	}

	private void InitAction() {
		header_imv_menu.setVisibility(View.VISIBLE);
		header_imv_back.setVisibility(View.GONE);
		header_imv_menu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		for (int i = 0; i < MENU.length; i++) {
			popup.getMenu().add(0, i, i, MENU[i]);
		}
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			showFragment(DashBoardFragment.newInstance());
			break;
		case 1:
			showFragment(SaleFragment.newInstance());
			break;
		case 2:
			showFragment(FoodZappyFragment.newInstance());
			break;
		case 3:
			open(OnlineFoodDeliveryActivity.class, "onlinefood");
			break;
		case 4:
			open(OnlineFoodDeliveryActivity.class, "foodontrain");
			break;
		case 5:
			open(AllFragmentActivites.class, "orderdetails");
			break;
		case 6:
			open(AllFragmentActivites.class, "activities");
			break;
		case 7:
			open(AllFragmentActivites.class, "wallet");
			break;
		case 8:
			open(AllFragmentActivites.class, "deals");
			break;
		}
		return true;
	}

	private void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, fragment).commit();
	}

	private void open(Class<?> screen, String fromallactivities) {
		Intent intent = new Intent(this, screen);
		intent.putExtra("fromallactivities", fromallactivities);
		startActivity(intent);
	}
}
