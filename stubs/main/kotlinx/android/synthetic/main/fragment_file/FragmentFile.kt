// Stands in for the view accessors the Kotlin Android Extensions plugin generates for
// layout fragment_file (`import kotlinx.android.synthetic.main.fragment_file.*`).
package kotlinx.android.synthetic.main.fragment_file

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.miguelcatalan.materialsearchview.MaterialSearchView
import com.valtavio.camscanner.R

/**
 * In this and the next six accessors, reading before the fragment has a view makes requireView
 * throw IllegalStateException, whereas the plugin's accessor gives null.
 */
val Fragment.toolBar: Toolbar get() = requireView().findViewById(R.id.toolBar)
val Fragment.selectionToolBar: Toolbar get() = requireView().findViewById(R.id.selectionToolBar)
val Fragment.selectionBottomNavigationBar: BottomNavigationView
    get() = requireView().findViewById(R.id.selectionBottomNavigationBar)
val Fragment.btnCamera: FloatingActionButton get() = requireView().findViewById(R.id.btnCamera)
val Fragment.btnGallery: FloatingActionButton get() = requireView().findViewById(R.id.btnGallery)
val Fragment.tvSelectedCount: AppCompatTextView get() = requireView().findViewById(R.id.tvSelectedCount)
val Fragment.search_view: MaterialSearchView get() = requireView().findViewById(R.id.search_view)
val Fragment.tvSelectAll: AppCompatTextView? get() = view?.findViewById(R.id.tvSelectAll)
val Fragment.rvFileList: RecyclerView? get() = view?.findViewById(R.id.rvFileList)
val Fragment.clEmptyView: ConstraintLayout? get() = view?.findViewById(R.id.clEmptyView)
