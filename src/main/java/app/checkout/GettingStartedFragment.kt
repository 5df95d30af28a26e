/*
 * Getting-started screen on top of BaseFragment with the splash view model and repository. The
 * overrides hand the base class the application, the inflated binding, a repository over the API
 * built by remoteDataSource, and the view-model class. onViewCreated then wires the continue and
 * skip buttons to one shared listener class and, inside AuthActivity, hides that activity's
 * all-apps image.
 */
package app.checkout

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.lanlazo.app.databinding.FragmentGettingStartedBinding
import com.lanlazo.app.network.ApiInterface
import com.lanlazo.app.ui.activities.AuthActivity

import app.base.BaseFragment

import viewmodel.SplashViewModel
import repository.SplashRepository
import app.data.BaseRepository

class GettingStartedFragment : BaseFragment<SplashViewModel, FragmentGettingStartedBinding, SplashRepository>() {
    public override fun provideApplication(): Application {
        return requireActivity().getApplication()
    }

    public override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGettingStartedBinding {
        return FragmentGettingStartedBinding.inflate(inflater!!, container, false)
    }

    public override fun createRepository(): SplashRepository {
        return SplashRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    public override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second argument tells the shared listener class which button it serves: 0 for
        // continue, 1 for skip.
        binding.btnContinue.setOnClickListener(GettingStartedClickListener(this, 0))
        binding.tvSkip.setOnClickListener(GettingStartedClickListener(this, 1))
        // The type check keeps the cast below from failing when another activity hosts this
        // fragment.
        if (requireActivity() is AuthActivity) {
            (requireActivity() as AuthActivity).binding.imgAllApps.setVisibility(View.GONE)
        }
    }
}
