package unnamed;

    /**
     * Callbacks used while converting a page.
     */
    public interface ConversionCallback {

        public SymbolTable getSymbolTable();

        public ExpressionStack getExpressionStack();

        /**
         * The pass methods take a raw Vector, so the element type of each list is not checked at
         * compile time.
         */
        public void runDeclarationPass(java.util.Vector vec);

        public void runImplicitDeclarationPass(java.util.Vector vec);

        public void runTypeInferencePass(java.util.Vector vec);

        public void runTypeRecheckPass(java.util.Vector vec);

        public void runWritingPass(java.util.Vector vec);

        public void increaseIndent();

        public void decreaseIndent();

        public void addError(String note);

        public int getMode();
    }
