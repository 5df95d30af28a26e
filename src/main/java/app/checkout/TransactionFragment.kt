/*
 * Shows the order result: a status text chosen from "order_status", the order number, and two
 * buttons handled by NavigationClickListener kinds 0 and 1. The back callback is registered with
 * this fragment as its lifecycle owner. It is therefore active only while the fragment is started
 * and is removed when the fragment is destroyed.
 */
package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.base.BackPressHandler
import com.lanlazo.app.R
import com.lanlazo.app.databinding.FragmentTransactionBinding

/** The order's outcome ("order_status": success or failed); back is held here (BackPressHandler). */
class TransactionFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 15))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTransactionBinding.inflate(inflater, container, false)
        // Any value other than exactly "success", or missing arguments, shows the failure text.
        val success = arguments?.getString("order_status") == "success"
        binding.tvStatus.setText(if (success) R.string.checkout_order_success else R.string.checkout_order_failed)
        // A missing order id shows as 0.
        binding.tvOrderNumber.text = getString(R.string.checkout_order_number, arguments?.getLong("order_id") ?: 0L)
        binding.btnMyOrders.setOnClickListener(NavigationClickListener(this, 0))
        binding.btnContinue.setOnClickListener(NavigationClickListener(this, 1))
        return binding.root
    }
}
