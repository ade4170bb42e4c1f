package m2

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel()
