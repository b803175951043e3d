package unnamed;

    /**
     * Callbacks used while converting a page.
     */
    public interface ConversionCallback {

        public SymbolTable getCommand();

        public ExpressionStack getStack();

        /**
         * The show methods take a raw Vector, so the element type of each list is not checked at
         * compile time.
         */
        public void showErrors(java.util.Vector vec);

        public void showWarnings(java.util.Vector vec);

        public void showFiles(java.util.Vector vec);

        public void showNotes(java.util.Vector vec);

        public void showMessages(java.util.Vector vec);

        public void finish();

        public void reset();

        public void reportStatus(String note);

        public int getCount();
    }
