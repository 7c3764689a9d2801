// Stand-in for Matisse (com.zhihu.matisse.engine.impl.GlideEngine), which no registry serves.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
